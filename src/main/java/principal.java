/*
 * Reads the source file named by the first argument, compiles it, prints the quadruplets, then
 * builds a tape from up to two numbers and runs the machine from state 1.
 */
import TS1.cCompilateur;
import TS1.cExecution;
import TS1.cMachine;
import TS1.cRuban;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

// programme principal de la "machine de Turing"
public class principal {

    public static void main(String args[]) {

        if (args.length == 0) {
            System.out.println("paramètres d'appel incorrects");
            return;
        }
        
		// lecture du programme à résoudre
		String chaine = "";
		FileInputStream fichier = null;
                try {
                    fichier = new FileInputStream(args[0]);
                }
	   	catch(FileNotFoundException e) {
                    System.out.print("le fichier source ");
                    System.out.print(args[0]);
			System.out.println(" n'existe pas");
			return;
                }
		try {
	   		while (true) {
	      			int w;
	      			w = fichier.read();
	      			if (w == -1) break;
	      				// Each byte is cast to one char, so multi-byte characters are split into
	      				// several chars.
	      				chaine = chaine + (char) w;
	 		}
		}
		catch (IOException e) {
			// A read error is reported, but compilation goes on with whatever was read.
			System.out.println("erreur en lecture du fichier source");
		}
		try {
	  		fichier.close();
		}
		catch (IOException e) {
	  		System.out.println("erreur lors de la fermeture du fichier source");
		}
                
                //compilation du code source
		cCompilateur c = new cCompilateur(chaine);
		cMachine MT;
		// compiler itself ends the process on a syntax error, so MT is only built from a full
		// program.
		c.compiler();
		MT = new cMachine(args[0],chaine,c.pTuring);
		MT.afficher();
		c = null;
                
                
                /**
                 * Lancement du programme.
                 */
                int n1 = 0, n2 = 0;
                // A number n writes n+1 consecutive 1s, and -1 writes none. With the arguments 2
                // 1, cells 35 to 37 and 40 to 41 hold 1 and the head is on 35. With more than
                // three arguments both numbers stay 0.
                if (args.length == 3) {
                    n1 = Integer.parseInt(args[1]);
                    n2 = Integer.parseInt(args[2]);
                }
                
                if (args.length == 2) {
                    n1 = Integer.parseInt(args[1]);
                    n2 = -1;
                }
                
                if (args.length == 1) {
                    n1 = -1;
                    n2 = -1;
                }
        
        
                
                cRuban R = new cRuban(n1, n2);
                
                cExecution exec = new cExecution(MT, 1, R, 0);
                exec.interprete();
                
    }
}
