/*
 * Holds one rule: in state etatI reading caractere, perform action (a symbol to write, or G, D, I,
 * P) and go to etatF. provenance only labels the printed line.
 */
package TS1;

public class cQuadruplet {
	
	public int etatI;
	public char caractere;
	public char action;
	public int etatF;
	private String provenance;
	
	cQuadruplet(int etatInitial, char lu, char ecrit, int etatFinal, String origine)
  	{  
  		etatI = etatInitial;
  		caractere = lu;
  		action = ecrit;
  		etatF = etatFinal;
  		provenance = origine;
  	}
  
  	public void afficher()
  	{
   		System.out.print(provenance);
		System.out.print(" ");
    		System.out.print(etatI);
    		System.out.print(" ");
    		System.out.print(caractere);
   		System.out.print(" ");
    		System.out.print(action); 
    		System.out.print(" ");
    		System.out.println(etatF);
    		}
	}
