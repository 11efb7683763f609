package TS1;

import java.util.Vector;

/**
 * Machine permettant l'intépretation et l'exécution d'un programme
 */
public class cMachine {
	
	private String nomDuFichier; // nom du fichier du programme à charger
        private String programmeSource;
	/**
	 * Shared list from the compiler; index order is also the search order at run time.
	 */
	public Vector<cQuadruplet> programmeT;
	
	public cMachine(String fileName, String source, Vector<cQuadruplet> programme) {
		nomDuFichier = fileName;
                programmeSource = source;
		programmeT = programme;
	}
		
		
	/**
	 * Lists each quadruplet in compilation order.
	 */
	public void afficher() {
		for (int i = 0; i < programmeT.size(); i++)
		programmeT.elementAt(i).afficher();
	}
}
