/*
 * Runs a compiled quadruplet list on a tape. At each step it takes the current state and the
 * symbol under the head, finds the first matching quadruplet in list order, applies its action and
 * moves to its next state. It repeats until no quadruplet matches.
 */
package TS1;

import java.io.IOException;

public class cExecution {

	cMachine MT;
	int etatCrt;
	cRuban ruban;
	int priorite;
	
	public cExecution(cMachine machine, int etat, cRuban ruban, int niveau) {
		MT = machine;
		etatCrt = etat;
		this.ruban = ruban;
		priorite = 10;
	}
	
	public void interprete() {
	
		int i;
		char c;
		cQuadruplet quad;
		boolean absent;
		while (true) {
			c = ruban.cellule(ruban.oeil);	
			quad = null;
			// recherche du quadruplet d'action de la machine de Turing
			i = 0;
			absent = false;
			while (true) {
				if (i >= MT.programmeT.size()) {
					absent = true; // le quadruplet n'existe pas
					break;
				}
				quad = MT.programmeT.elementAt(i);
				if (quad.etatI == etatCrt  && quad.caractere == c) break; // le quadruplet existe
				i++;				
			}
			// No match is the normal halt. State 0 and the state after the last instruction have
			// no quadruplets.
			if (absent) {
				return;
			}
			
			switch (quad.action) {
				case '0' : ruban.affecter(ruban.oeil, '0'); break;
				case '1' : ruban.affecter(ruban.oeil, '1'); break;
				case 'D' :  ruban.oeil++;
                                            // A head leaving the cells 0 to DIM-1 ends the whole
                                            // process.
                                            if (ruban.oeil >= cRuban.DIM) {
						System.exit(0);
					}
					break;
				case 'G' :  ruban.oeil--;
					if (ruban.oeil < 0) {
						System.exit(0);
					}
					break;
				case 'I' :  ruban.afficher(); break;
                                case 'P' : 
					System.out.println("appuyer sur une touche pour continuer : ");
					try {
						System.in.read();
					}
					catch(IOException e) {}
					break;
			}
			etatCrt = quad.etatF;
		}
	}
}
