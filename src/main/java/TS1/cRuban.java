package TS1;

/* ruban de taille fixe DIM */

public class cRuban {
  	/**
  	 * The tape is a fixed array; DIM is static and mutable, and the array is sized when each tape
  	 * is created.
  	 */
  	public static int DIM = 70; // capacité du ruban
  	public char ruban[] = new char[DIM];
  	
  	public char cellule(int i) {
  		return ruban[i];
  	}
  	
  	public void affecter(int i, char v) {
  		ruban[i] = v;
  	}
  
	public int oeil;

	/**
	 * Inicialisamos a "zeros".
	 */
  	public cRuban(){
  		for(int i = 0; i < DIM; i++) {
  			ruban[i] = '0';
  		}
  		
  		oeil = DIM / 2;
  	}
	
        /**
         * Defino la posicion inicial del "ojo".
         * @param n1 Numero de baston a la izquierda.
         * @param n2 Numero de baston a la derecha.
         * @param position Indica donde posicionamos el "ojo".
         */
	public cRuban(int position, int n1, int n2){
  		for(int i = 0; i < DIM; i++) {
  			ruban[i] = '0';
  		}
                
                int k = position;
                // Writes n1+1 ones; if the runs go past DIM it throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0; i <= n1; i++) {
                    ruban[k] = '1';
                    k++;
                }
                // Leaves two '0' cells between the two runs.
                k += 2;
                for (int i = 0; i <= n2; i++) {
                    ruban[k] = '1';
                    k++;
                }
  		
  		oeil = position;
  	}
        
        
        public cRuban(int n1, int n2) {
            // poner todos los bastones a cero al principio
            
  		for(int i = 0; i < DIM; i++) {
  			ruban[i] = '0';
  		}
                
                // Starts at the middle; with DIM 70 the first '1' is at 35, so n1+n2 must be 31 or
                // less to fit.
                int p = (DIM / 2);
                
                int k = p;
                for (int i = 0; i <= n1; i++) {
                    ruban[k] = '1';
                    k++;
                }
                k += 2;
                for (int i = 0; i <= n2; i++) {
                    ruban[k] = '1';
                    k++;
                }
  		
  		oeil = p;
            
        }
	
  	public void afficher(){
  		for(int i = 0; i < DIM; i++) {
  			System.out.print(ruban[i]);
  		}
                
        	System.out.println();
  		// Prints spaces up to the head so the X falls under the cell being read.
  		for(int i=0; i < oeil ; i++){
	  		System.out.print(" ");
		}
  		
  		System.out.println("X\n");
  	}
  	
  }
