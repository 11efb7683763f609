/*
 * Translates source text into Turing-machine quadruplets (state, symbol read, action, next state)
 * by recursive descent. Each parsing method checks characters at the shared index p and returns 0
 * or an error code, and the first nonzero code travels straight up to compiler. Instructions chain
 * through etatDEntree: each uses the current value as its start state, takes a fresh exit state
 * from nouvelEtat, and leaves that exit as the next start. The stack pile holds the state that a
 * fin jumps to.
 */
package TS1;

import java.util.Stack;
import java.util.Vector;

public class cCompilateur {

	// programme trouvé après compilation
	public Vector<cQuadruplet> pTuring;
        
	// fonction d'accès aux numéros croissants d'état
	private int nouvelEtat() {dernierEtat++; return dernierEtat;}
	
	// pile de compilation
	private Stack<Integer> pile;
	
	// indice d'explorartion du programme courant
	private int p;
	
	// programme courant
	private String programme;
	
	// zéro ou uun dans les instructions <si> et <alt>
	private char ZU;
	
	// etat d'entree courant
	private int etatDEntree;
	
	/**
	 * Set to -1 by initCompiler, so the first nouvelEtat call returns 0 and numbers then rise by
	 * one per call.
	 */
	private int dernierEtat;

	// constructeur de la classe
        public cCompilateur(String c) {
		programme = c;
		// compiler calls initCompiler again, so one instance can be compiled several times, always
		// over the same source string.
		initCompiler();
        }
		
	// initialisation pour la compilation d'un nouveau programme
	public void initCompiler() {
		pTuring = new Vector<cQuadruplet>();
		pile = new Stack<Integer>();
		p = 0;
		dernierEtat = -1;
	}
	
	// compilation du programme
	public void compiler() {
		int e;
		initCompiler();
		// State 0 is the fin target at top level, and no quadruplet ever starts from it, so
		// reaching it stops cExecution.interprete.
		pile.push(nouvelEtat());
		// The program proper starts in state 1, which principal passes to cExecution.
		etatDEntree = nouvelEtat();
		e = AXIOME();
		
                // On a nonzero code the message, the position p and the source up to p are
                // printed, then System.exit(0) ends the process, so callers only ever get a
                // complete pTuring.
                if (e != 0) {
                    // affichage des messages d'erreur
                    System.out.println("erreur de syntaxe : ");
                    switch (e) {
                        case 2: System.out.print("mot clé <si> attendu");
                            break;
                        case 3: System.out.print("caractère ( attendu");
                            break;
                        case 4: System.out.print("caractère ) attendu");
                            break;
                        case 5: System.out.print("caractère } attendu");
                            break;
                        case 7: System.out.print("caractère G attendu");
                            break;
                        case 8: System.out.print("caractère D attendu");
                            break;
				case 9:
					System.out.print("mot clé <fin> attendu");
					break;
				case 10:
					System.out.print("caractère 1 attendu");
					break;
				case 11:
					System.out.print("caractère 0 attendu");
					break;
				case 12:
					System.out.print("caractère P attendu");
					break;
				case 13:
					System.out.print("caractère I attendu");
					break;
				case 14:
					System.out.print("caractère # attendu");
					break;
				case 15:
					System.out.print("mot clé <boucle> attendu");
					break;
				case 19:
					System.out.print("instruction attendue");
					break;
				case 20:
					System.out.print("caractère % attendu");
					break;
				case 21:
					System.out.print("mot clé <alt> attendu");
					break;
				case 22:
					System.out.print("caractère 0 ou 1 attendu");
					break;
				case 23:
					System.out.print("instruction  attendue");
					break;
				default:
					System.out.print("erreur inconnue");
					break;
			}
			System.out.print(" à la position ");
			System.out.print(p);
			System.out.println(" du programme source :");
			// The echo stops just before the character that failed the check.
			System.out.println(programme.substring(0, p));
                        System.exit(0);
		}

	}
	
	// compilation de l'axiome
	private int AXIOME() {
		int e;
		// Example: "1D#" gives (1,0,1,2), (1,1,1,2), (2,0,D,3) and (2,1,D,3), and a run halts in
		// state 3, which has no quadruplet.
		e = PROGRAMME();
		if (e != 0) return e;
		e = ESPACES();
		if (programme.charAt(p) != '#') return 14;
		p++;
		return 0;
	}
	
	// compilation d'une suite d'instructions,
	// terminée par : # ou } ou |
	private int PROGRAMME() {
		int e;
		// Recurses once per instruction and stops at #, } or | without consuming it, so the caller
		// checks which terminator it needed. Spacing is skipped only after an instruction, so a
		// leading blank gives code 19. Every charAt assumes that a terminator comes before the end
		// of the source.
		if (programme.charAt(p) == '#') return 0;
		if (programme.charAt(p) == '}') return 0;
		if (programme.charAt(p) == '|') return 0;
		e = INSTRUCTION();
		if (e != 0) return e;
		e = ESPACES();
		e = PROGRAMME();
		if (e != 0) return e;
		return 0;
	}
	
	/**
	 * Dispatches on the first character only, and each callee checks that character again, then
	 * the rest of its keyword. For example "sx" reaches SI and fails there with code 2.
	 */
	private int INSTRUCTION() {
		int e;
		switch (programme.charAt(p)) {
			case 's':
				e = SI();
				if (e != 0) return e;
				return 0;
			case 'I':
				e = IMPRIMER();
				if (e != 0) return e;
				return 0;
			case 'D':
				e = DROITE();
				if (e != 0) return e;
				return 0;
			case '1':
				e = BATON();
				if (e != 0) return e;
				return 0;
			case '0':
				e = ZERO();
				if (e != 0) return e;
				return 0;
			case 'f':
				e = FIN();
				if (e != 0) return e;
				return 0;
                        case 'G':
				e = GAUCHE();
				if (e != 0) return e;
				return 0;
			case 'P':
				e = PAUSE();
				if (e != 0) return e;
				return 0;
			case '%':
				e = COMMENTAIRE();
				if (e != 0) return e;
				return 0;
			case 'b':
				e = BOUCLE();
				if (e != 0) return e;
				return 0;
			case 'a':
				e = ALTERNATIVE();
				if (e != 0) return e;
				return 0;
			default:
				return 19;
		}
	}
	
	private int FIN() {
		int q0, q1, etatDeSortie;
		if (programme.charAt(p) != 'f') return 9;
		p++;
		if (programme.charAt(p) != 'i') return 9;
		p++;
		if (programme.charAt(p) != 'n') return 9;
		p++;
		// The symbol read is written back unchanged, so fin only changes state: to 0 at top level,
		// or to the exit of the innermost boucle.
		q0 = etatDEntree;
		// No quadruplet leads into this fresh state, so instructions after fin in the same block
		// are never reached.
		etatDeSortie = nouvelEtat();
		q1 = pile.peek();
		pTuring.add(new cQuadruplet(q0, '0', '0', q1, "FIN"));
		pTuring.add(new cQuadruplet(q0, '1', '1', q1, "FIN"));
		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int COMMENTAIRE() {
		if (programme.charAt(p) != '%') return 20;
		// Stops on the '\n' without consuming it, and the ESPACES in PROGRAMME skips it, so a
		// comment must end with a line break.
		do {
    	   		p++;
    		} while (programme.charAt(p) != '\n');
		return 0;
	}
	
	private int BOUCLE() {
		int q0, etatDeSortie, e = 0;
		if (programme.charAt(p) != 'b') return 15;
		p++;
		if (programme.charAt(p) != 'o') return 15;
		p++;
		if (programme.charAt(p) != 'u') return 15;
		p++;
		if (programme.charAt(p) != 'c') return 15;
		p++;
		if (programme.charAt(p) != 'l') return 15;
		p++;
		if (programme.charAt(p) != 'e') return 15;
		p++;

		// The body starts in q0, and its final state jumps back to q0 for either symbol, so it
		// repeats until a fin inside it reaches the exit state pushed below. There is no opening
		// brace: the syntax is boucle, then the body, then }.
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		// The exit stays the fin target for the whole body, nested si and alt included, until the
		// pop restores the outer one.
		pile.add(etatDeSortie);

		e = ESPACES();
		e = PROGRAMME();
		if (e != 0) return e;
		e = ESPACES();
		e = ACCOLADE_FERMANTE();
		if (e != 0) return e;
		
		// etatDEntree is now the state where the body ended.
		pTuring.add(new cQuadruplet(etatDEntree, '0', '0', q0, "BCL"));
		pTuring.add(new cQuadruplet(etatDEntree, '1', '1', q0, "BCL"));
		
		etatDEntree = etatDeSortie;
		
		pile.pop();

		return 0;
	}
	
	private int SI() {
		int q0, q1, etatDeSortie, e = 0;
		char c0;
		if (programme.charAt(p) != 's') return 2;
		p++;
		if (programme.charAt(p) != 'i') return 2;
		p++;
		// Example "si(1)1}#": q0=1, exit 2, body 3, giving (1,0,0,2), (1,1,1,3), (3,0,1,4),
		// (3,1,1,4), (4,0,0,2) and (4,1,1,2).
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		q1 = nouvelEtat();
		e = ESPACES();
		e = PARENTHESE_OUVRANTE();
		if (e != 0) return e;
		e = ESPACES();
		e = ZERO_OU_UN();
		if (e != 0) return e;

		// Nested si or alt overwrite ZU, so the condition is copied before the body is parsed.
		c0 = ZU;
		e = ESPACES();		
		e = PARENTHESE_FERMANTE();
		if (e != 0) return e;

		if (c0 == '0') {
		// le "si" comprend les instructions si le caractère lu est 0 et
		// une autre si le caractère lu est 1
		
			pTuring.add(new cQuadruplet(q0, '0', '0', q1, "SI "));
			pTuring.add(new cQuadruplet(q0, '1', '1', etatDeSortie, "SI "));
		} else {
			pTuring.add(new cQuadruplet(q0, '0', '0', etatDeSortie, "SI "));
			pTuring.add(new cQuadruplet(q0, '1', '1', q1, "SI "));
		}

		e = ESPACES();
		// After PROGRAMME, etatDEntree holds the state where the body ended, and the two
		// quadruplets after the closing brace link it to the exit.
		etatDEntree = q1;
		e = PROGRAMME();
		if (e != 0) return e;
		e = ESPACES();
		e = ACCOLADE_FERMANTE();
		if (e != 0) return e;
		
		pTuring.add(new cQuadruplet(etatDEntree, '0', '0', etatDeSortie, "SI "));
		pTuring.add(new cQuadruplet(etatDEntree, '1', '1', etatDeSortie, "SI "));

		etatDEntree = etatDeSortie;

		return 0;
	}

	private int ALTERNATIVE() {
	  	int q0, q1, q2, etatDeSortie, e = 0;
	  	char c0;
		if (programme.charAt(p) != 'a') return 21;
		p++;
		if (programme.charAt(p) != 'l') return 21;
		p++;
		if (programme.charAt(p) != 't') return 21;
		p++;

		// The syntax is alt ( c ) first | second }. q1 is the branch taken when the symbol read
		// equals c, q2 is the other, and both end with jumps to the exit.
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		q1 = nouvelEtat();
		q2 = nouvelEtat();
		
		e = ESPACES();
		e = PARENTHESE_OUVRANTE();
		if (e != 0) return e;
		e = ESPACES();
		e = ZERO_OU_UN();
		if (e != 0) return e;
		
		e = ESPACES();
		e = PARENTHESE_FERMANTE();
		if (e != 0) return e;
		
		e = ESPACES();
		c0 = ZU;
		if (c0 == '0') {
		// l'alternative comprend les instructions si le caractère lu est 0
		// et une autre si le caractère lu est 1
		
			pTuring.add(new cQuadruplet(q0, '0', '0', q1, "ALT"));
			pTuring.add(new cQuadruplet(q0, '1', '1', q2, "ALT"));
		} else {
			pTuring.add(new cQuadruplet(q0, '0', '0', q2, "ALT"));
			pTuring.add(new cQuadruplet(q0, '1', '1', q1, "ALT"));
		}
		
		etatDEntree = q1;
		e = PROGRAMME();
		if (e != 0) return e;
		// q1 now holds the state where the first branch ended.
		q1 = etatDEntree;
		
		pTuring.add(new cQuadruplet(q1, '0', '0', etatDeSortie, "ALT"));
		pTuring.add(new cQuadruplet(q1, '1', '1', etatDeSortie, "ALT"));

		e = ESPACES();
		e = BARRE_VERTICALE();
		if (e != 0) return e;
		e = ESPACES();

		etatDEntree = q2;
		e = PROGRAMME();
		if (e != 0) return e;
		q2 = etatDEntree;
		
		pTuring.add(new cQuadruplet(q2, '0', '0', etatDeSortie, "ALT"));
		pTuring.add(new cQuadruplet(q2, '1', '1', etatDeSortie, "ALT"));

		e = ESPACES();
		e = ACCOLADE_FERMANTE();
		if (e != 0) return e;
		
		etatDEntree = etatDeSortie;

		return 0;
	}
	
	private int GAUCHE() {
		int q0, etatDeSortie ;
		if (programme.charAt(p) != 'G') return 7;
		p++;
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		
		// Both symbols get the same action, so the move is unconditional.
		pTuring.add(new cQuadruplet(q0, '0', 'G', etatDeSortie, "GAU"));
		pTuring.add(new cQuadruplet(q0, '1', 'G', etatDeSortie, "GAU"));

		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int DROITE()
	{
		int q0, etatDeSortie;
		if (programme.charAt(p) != 'D') {
			return 8;
		}
		p++;
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();

		pTuring.add(new cQuadruplet(q0, '0', 'D', etatDeSortie, "DRO"));
		pTuring.add(new cQuadruplet(q0, '1', 'D', etatDeSortie, "DRO"));
		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int BATON()
	{
		int q0, etatDeSortie;
		if (programme.charAt(p) != '1') return 10;
		p++;
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		
		// Writes 1 whatever symbol is read.
		pTuring.add(new cQuadruplet(q0, '0', '1', etatDeSortie, "BAT"));
		pTuring.add(new cQuadruplet(q0, '1', '1', etatDeSortie, "BAT"));
		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int ZERO()
	{
		int q0, etatDeSortie;
		if (programme.charAt(p) != '0') return 11;
		p++;
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		
		// Writes 0 whatever symbol is read.
		pTuring.add(new cQuadruplet(q0, '0', '0', etatDeSortie, "ZER"));
		pTuring.add(new cQuadruplet(q0, '1', '0', etatDeSortie, "ZER"));
		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int PAUSE()
	{
		int q0, etatDeSortie;
		if (programme.charAt(p) != 'P') return 12;
		p++;
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		// Action P makes cExecution wait for input and leaves the tape unchanged.
		pTuring.add(new cQuadruplet(q0, '0', 'P', etatDeSortie, "PAU"));
		pTuring.add(new cQuadruplet(q0, '1', 'P', etatDeSortie, "PAU"));
		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int IMPRIMER()
	{
		int q0, etatDeSortie;
		if (programme.charAt(p) != 'I') return 13;
		p++;
		q0 = etatDEntree;
		etatDeSortie = nouvelEtat();
		pTuring.add(new cQuadruplet(q0, '0', 'I', etatDeSortie, "IMP"));
		pTuring.add(new cQuadruplet(q0, '1', 'I', etatDeSortie, "IMP"));
		etatDEntree = etatDeSortie;
		return 0;
	}
	
	private int PARENTHESE_OUVRANTE() {
		if (programme.charAt(p) != '(') return 3;
		p++;
		return 0;
	}
	
	private int PARENTHESE_FERMANTE() {
		if (programme.charAt(p) != ')') return 4;
		p++;
		return 0;
	}
	
	private int ACCOLADE_FERMANTE() {
		if (programme.charAt(p) != '}') return 5;
		p++; return 0;
	}

	private int BARRE_VERTICALE() {
		if (programme.charAt(p) != '|') return 23;
		p++;
		return 0;
	}

	private int ZERO_OU_UN() {
		if ((programme.charAt(p) != '0') && (programme.charAt(p) != '1')) return 22;
		// The caller reads ZU right after this returns.
		ZU = programme.charAt(p);
		p++;
		return 0;
	}

	/**
	 * Skips only spaces, '\n' and '\r', so a tab fails the next check. It always returns 0, which
	 * is why callers ignore its result.
	 */
	private int ESPACES() {
  		while ((programme.charAt(p) == '\n') || (programme.charAt(p) == '\r') || (programme.charAt(p) == ' ')) p++;
		return 0;
	}
	
}
