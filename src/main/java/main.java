import javax.swing.WindowConstants;

public class main {

    public static void main(String[] args) {
        // Closing this window exits the JVM, which also stops the preview's endless non-daemon
        // rendering thread.
        FenetreSimple fenetre = new FenetreSimple(); //Instanciation d'un objet de la classe FenetreSimple
		// On demande à ce que l'application soit fermée a la fermeture de la fenêtre
		fenetre.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// On rend la fenêtre visible
		fenetre.setVisible(true);
	}

}
