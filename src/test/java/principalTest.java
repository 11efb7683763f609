/*
 * Runs the Turing machine through principal.main and compares what it prints with expected tapes.
 * fichier writes the source text to a temporary file. lancer runs main in this JVM and captures
 * System.out. rubans then drops the quadruple listing so that only tape lines remain. Expected
 * tapes are built from ruban, a 70-cell line of 0s with runs of 1s, followed by oeil, the head
 * line. Paths that end in System.exit run in a child JVM instead, since the exit would otherwise
 * stop the test JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

// tests de la machine de Turing, lancée comme l'utilisateur la lance : par principal
public class principalTest {

	/**
	 * Serves both as the blank tape and, through its first ten characters, as the marker that
	 * rubans searches for.
	 */
	private static final String ZEROS = "0".repeat(70);

	// ruban de 70 cellules : des 1 de chaque début (compris) à chaque fin (exclue), le reste à 0
	private static String ruban(int... bornes) {
		char cellules[] = ZEROS.toCharArray();
		for (int i = 0; i < bornes.length; i += 2) {
			// Bounds come in start/end pairs: ruban(35, 38, 40, 44) sets 1s at cells 35..37 and
			// 40..43.
			for (int k = bornes[i]; k < bornes[i + 1]; k++) cellules[k] = '1';
		}
		return new String(cellules);
	}

	// ligne de l'oeil telle que cRuban.afficher l'imprime
	private static String oeil(int position) {
		return " ".repeat(position) + "X\n\n";
	}

	private static String fichier(String source) throws Exception {
		File f = File.createTempFile("source", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), source.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}

	// exécute principal.main et rend ce qu'il imprime
	private static String lancer(String... args) {
		PrintStream sortie = System.out;
		ByteArrayOutputStream tampon = new ByteArrayOutputStream();
		// Autoflush and UTF-8 let the accented messages decode; the finally block restores the
		// real stream even when main throws.
		System.setOut(new PrintStream(tampon, true, StandardCharsets.UTF_8));
		try {
			principal.main(args);
		} finally {
			System.setOut(sortie);
		}
		// Windows line endings are normalized so that expected strings only need \n.
		return tampon.toString(StandardCharsets.UTF_8).replace("\r\n", "\n");
	}

	private static String executer(String source, String... comptes) throws Exception {
		String args[] = new String[comptes.length + 1];
		args[0] = fichier(source);
		// The source path comes first and the counts follow as later arguments.
		System.arraycopy(comptes, 0, args, 1, comptes.length);
		return lancer(args);
	}

	// sans la liste des quadruplets qui précède l'exécution
	private static String rubans(String sortie) {
		// Output is cut at the first run of ten 0s, where the first printed tape begins.
		return sortie.substring(sortie.indexOf(ZEROS.substring(0, 10)));
	}

	// les chemins qui finissent par System.exit tournent dans une autre JVM
	private static String executerAPart(String source) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child loads compiled classes from target/classes, relative to the working directory.
		Process processus = new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "-cp", "target/classes", "principal",
			fichier(source))
			.redirectErrorStream(true).start();
		// Closing the child's stdin gives it end of input at once.
		processus.getOutputStream().close();
		assertTrue("le programme ne s'arrête pas", processus.waitFor(30, TimeUnit.SECONDS));
		// These exit paths must end with status 0.
		assertEquals(0, processus.exitValue());
		return new String(processus.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n");
	}

	@Test
	public void lExempleAdditionneDeuxNombres() {
		String sortie = lancer("exemples/addition.txt", "2", "3");
		// Counts 2 and 3 start as three and four 1s; the sum leaves six 1s at 35..40, with the
		// head at 41.
		assertEquals(ruban(35, 38, 40, 44) + "\n" + oeil(35) + ruban(35, 41) + "\n" + oeil(41), rubans(sortie));
	}

	@Test
	public void leRubanSuitLeNombreDeComptes() throws Exception {
		assertEquals(ZEROS + "\n" + oeil(35), rubans(executer("I #")));
		// Count 4 is written as five 1s from cell 35.
		assertEquals(ruban(35, 40) + "\n" + oeil(35), rubans(executer("I #", "4")));
	}

	@Test
	public void laMachineEstListeeAvantLExecution() throws Exception {
		// Each state yields two quadruples, one for cell value 0 and one for 1.
		assertEquals("DRO 1 0 D 2\nDRO 1 1 D 2\nBAT 2 0 1 3\nBAT 2 1 1 3\nIMP 3 0 I 4\nIMP 3 1 I 4\n"
			+ ruban(36, 37) + "\n" + oeil(36),
			executer("D 1 I #"));
	}

	@Test
	public void laPauseAttendUneTouche() throws Exception {
		InputStream entree = System.in;
		ByteArrayInputStream touches = new ByteArrayInputStream("abc".getBytes());
		System.setIn(touches);
		try {
			assertTrue(executer("P #").endsWith("appuyer sur une touche pour continuer : \n"));
		} finally {
			System.setIn(entree);
		}
		// Three bytes were supplied, so two remaining shows that the pause read exactly one.
		assertEquals(2, touches.available());
	}

	@Test
	public void siEtAltImbriquesChoisissentSelonLaCellule() throws Exception {
		String source = "alt(1) D si(0) 1 } si(0) D } | G 1 } I #";
		assertEquals(ruban(35, 37) + "\n" + oeil(36), rubans(executer(source, "0")));
		// With no count, cell 35 is 0, so alt takes the branch after |: move left and write 1 at
		// 34.
		assertEquals(ruban(34, 35) + "\n" + oeil(34), rubans(executer(source)));
	}

	@Test
	public void finQuitteLaBoucleLaPlusInterne() throws Exception {
		String source = "boucle boucle si(0) fin } D } 1 D si(1) fin } } I #";
		assertEquals(ruban(35, 40) + "\n" + oeil(39), rubans(executer(source, "1", "0")));
	}

	@Test
	public void finHorsBoucleArreteLaMachine() throws Exception {
		String source = "si(1) fin } D I #";
		// The 1 under the head makes fin stop the machine, so nothing follows the listing.
		assertTrue(executer(source, "0").endsWith("IMP 5 1 I 6\n"));
		assertEquals(ZEROS + "\n" + oeil(36), rubans(executer(source)));
	}

	@Test
	public void uneErreurDeSyntaxeArreteLeProgramme() throws Exception {
		// The message reports the position and echoes the source read up to the error.
		assertEquals("erreur de syntaxe : \nmot clé <fin> attendu à la position 3 du programme source :\nD f\n",
			executerAPart("D fa #"));
	}

	@Test
	public void sortirDuRubanArreteLeProgramme() throws Exception {
		assertEquals(ZEROS + "\n" + oeil(35), rubans(executerAPart("I boucle G } I #")));
	}

	@Test
	public void lesParametresEtLeFichierSontVerifies() {
		// Both errors print a message and return to the caller here.
		assertEquals("paramètres d'appel incorrects\n", lancer());
		assertEquals("le fichier source absent.txt n'existe pas\n", lancer("absent.txt"));
	}
}
