/**
 *
 * This is the language pack for the Mobile Air Guitar app.  All supported
 * languages are in here.  The order of the languages is as follows:
 *
 *  1. English
 *  2. French
 *  3. German
 *  4. Italian
 *  5. Portuguese
 *  6. Spanish
 *
 */
public interface HudDefs {

	//version info
	static String[] versions = new String[] {
        "v1.0.1",
        "v1.0.1",
        "v1.0.1",
        "v1.0.1",
        "v1.0.1",
        "v1.0.1"
    };
	
    //language names
	static String[] languageNames = new String[] {
        "English",
        "Français",
        "Deutsch",
        "Italiano",
        "Português",
        "Español"
    }; 
	
    //first, the names of the guitar riffs, then the random entries
    static String[][] riffLabels = new String[][] {
            
        new String[] {
                "Metal Head",
                "Metal Head",
                "Metal Head",
                "Metal Head",
                "Metal Head",
                "Metal Head"
            },
            
            new String[] {
                "Shred Head",
                "Shred Head",
                "Shred Head",
                "Shred Head",
                "Shred Head",
                "Shred Head"
            },
            
            new String[] {
                "Chug Thug",
                "Chug Thug",
                "Chug Thug",
                "Chug Thug",
                "Chug Thug",
                "Chug Thug"
            },
            
            new String[] {
                "The Bends",
                "The Bends",
                "The Bends",
                "The Bends",
                "The Bends",
                "The Bends"
            },
            
            new String[] {
                "Finger Tap",
                "Finger Tap",
                "Finger Tap",
                "Finger Tap",
                "Finger Tap",
                "Finger Tap"
            },
            
            new String[] {
                "Blue Tube",
                "Blue Tube",
                "Blue Tube",
                "Blue Tube",
                "Blue Tube",
                "Blue Tube"
            },
            
            new String[] {
    	        "[Random]",
    	        "[Aléatoire]",
    	        "[ZUFALL]",
    	        "[Casuale]",
    	        "[Aleatório]",
    	        "[Al azar]"            
            },

            new String[] {
    	        "[Random]",
    	        "[Aléatoire]",
    	        "[ZUFALL]",
    	        "[Casuale]",
    	        "[Aleatório]",
    	        "[Al azar]"    	            
            },
            
            new String[] {
    	        "[Random]",
    	        "[Aléatoire]",
    	        "[ZUFALL]",
    	        "[Casuale]",
    	        "[Aleatório]",
    	        "[Al azar]"  
            },
            
	};
	
	//options menu
    static String[] labelLanguage = new String[] {
        "Language",
        "Langue",
        "Sprache",
        "Lingua",
        "Idioma",
        "Lenguaje"
    };
	
    /**
     * Each array holds one entry per language in the order given above, so labelPlay[2] is German.
     * riffLabels is the reverse, indexed by riff first and then by language.
     */
    static String[] labelPlay = new String[] {
        "Play",
        "Démarrer",
        "Spiel",
        "Gioca",
        "Jogar",
        "Jugar"
    };
    /**
     * Widths vary a lot between languages, so layout must measure the string for the chosen
     * language.
     */
    static String[] labelSettings = new String[] {
        "Settings",
        "Réglages",
        "Einstellungen", 
        "Impostazioni",
        "Configurações",
        "Configuración"
    };
    /**
     * Entries repeat across languages where the text is the same, so every array keeps six
     * elements and index lookups stay aligned.
     */
    static String[] labelInstructions = new String[] {
        "Instructions",
        "Instructions",
        "Anleitung",
        "Istruzioni",
        "Instruções",
        "Instrucciones"
    };
    /**
     * The About row of the main menu sits three rows below Play: both AboutTest and MainMenuTest
     * press DOWN three times from the first row to open the About screen. That screen's wrapped
     * text begins with disclaimerTitle. BitmapFontTest reads every field of this interface through
     * reflection, so each character here, ü in Über included, must be in the charset of the 12,
     * 16, 20 and 24 pixel fonts. Otherwise that test fails and names the field and the character.
     */
    static String[] labelAbout = new String[] {
        "About",
        "Avertissement",
        "Über uns",
        "Info",
        "Sobre",
        "Acerca de"
    };
    /**
     * Interface fields are implicitly public, static and final, so any class can read this array
     * as HudDefs.labelExit[language] without an instance. The language index follows the row order
     * of the first-run language list. LanguageListTest selects row 1 and gets a main menu whose
     * first entry is Démarrer, the French labelPlay. Without the More Games row the main menu has
     * five entries.
     */
    static String[] labelExit = new String[] {
        "Exit",
        "Fin",
        "Beenden",
        "Esci",
        "Sair",
        "Salida"
    };
    /**
     * This row appears on the main menu only when the JAD properties call for it. With
     * src/test/resources/more-games.jad the menu has six rows and this label is at index 4. With
     * src/test/resources/gmgl.jad it has five rows. Selecting the row passes the JAD's URL to the
     * device for handling and ends the MIDlet. Rows after it therefore move down by one when it is
     * shown.
     */
    static String[] labelMoreGames = new String[] {
        "More Games",
        "Plus de Jeux",
        "Weitere Spiele",
        "Altri Giochi",
        "Mais Jogos",
        "Más Juegos" 
    };
    
    //settings menu
    static String[] labelLanguageOption = new String[] {
        "Language",
        "Langue",
        "Sprache",
        "Lingua",
        "Idioma",
        "Lenguaje" 
    };

    //extra menu items
    static String[][] extraLabels = new String[][] {
            labelLanguageOption
    };
    
    
    //general
    
    static String[] labelBack = new String[] {
    	    "Back",
            "Retour",
            "Zurück",
            "Indietro",
            "Voltar",
            "Volver"
    	};
    
    /**
     * All six entries are identical but still present, because lookup is always by language index.
     */
    static String[] labelOk = new String[] {
    		"OK",
            "OK",
            "OK",
            "OK",
            "OK",
            "OK"
    	};
    
    /**
     * The Portuguese and Spanish entries are the same text.
     */
    static String[] labelCancel = new String[] {
    	    "Cancel",
            "Annuler",
            "Ende",
            "Cancella",
            "Cancelar",
            "Cancelar"
    	};
           
    //instructions
    static String[] instructionIntro = new String[] {
    	    "The Mobile Air Guitar allows you to choose different guitar riffs to perform.",
            "La Mobile Air Guitar te propose de jouer différents riffs.",
            "Mit der Handy-Luftgitarre kannst du verschiedene Gitarren-Riffe vorführen.",
            "Mobile Air Guitar ti consente di scegliere tra diversi riff di chitarra da eseguire.",
            "A Guitarra Imaginária para Celular permite que você escolha  diferentes riffs de guitarra para tocar.",
            "El Mobile Air Guitar le permite elegir diferentes riffs de guitarra para tocar."
    	};
    
    /**
     * The Instructions screen joins instructionIntro and this entry for the chosen language and
     * wraps them to lines at most 220 pixels wide in the 12-pixel font. InstructionsTest removes
     * every space from both the wrapped lines and the two source strings and expects them to
     * match, so wrapping only splits at spaces or hyphenates. For Portuguese the test expects the
     * whole text to fit the view, with the scroll position held at 0. Lengthening that entry can
     * make the screen scroll and fail the test.
     */
    static String[] instructionText = new String[] {
    	    "Hold your mobile as if it\u2019s a guitar neck and press keys 1-6 to select a guitar riff, or press keys 7-9 to randomly select guitar riffs.",
            "Tiens ton téléphone comme un manche de guitare et utiliser les touches 1 à 6 pour choisir un riff, ou les touches 7 à 9 pour choisir des riffs au hasard.",
            "Halte dein Handy wie eine Gitarre und drücke die Tasten 1-6, um selbst Gitarrenriffe auszuwählen, oder die Tasten 7-9 für eine zufällige Auswahl.",
            "Tieni il tuo cellulare come se fosse il manico di una chitarra e premi i tasti 1-6 per selezionare un riff di chitarra, o premi i tasti 7-9  per selezionare dei riff di chitarra a caso.",
            "Segure seu celular como se ele fosse o braço da guitarra e pressione as teclas 1-6 para selecionar um riff de guitarra ou pressione as teclas 7-9 para selecionar riffs de guitarra aleatoriamente",
            "Sostenga su celular como si fuera el cuello de una guitarra y oprima las teclas 1-6 para seleccionar un riff de guitarra, u oprima las teclas 7-9 para seleccionar riffs de guitarra al azar."
    	};
    
    //about
    static String[] disclaimerTitle = new String[] {
    	    "Disclaimer:",
            "Avertissement\u00a0:",
            "Impressum:",
            "Esclusione della responsabilità:",
            "Ressalva:",
            "Renuncia de responsabilidades:"
    	};
    
    /**
     * The German entry ends with a colon, unlike the others.
     */
    static String[] developerCredit = new String[] {
    	    "Developed by Tincan Games a division of Brightwave Media Ltd.",
            "Développé par Tincan Games, division de Brightwave Media Ltd.",
            "Entwickelt von Tincan Games, einem Unternehmen der Brightwave Media Ltd.:",
            "Sviluppato da Tincan Games, una divisione di Brightwave Media Ltd.",
            "Desenvolvido por Tincan Games, uma divisão da Brightwave Media Ltd.",
            "Desarrollado por Tincan Games, una división de Brightwave Media Ltd. "
    	};
    
    /**
     * The © sign must be in the bitmap font's charset to be drawn.
     */
    static String[] copyright = new String[] {
    	    "Copyright ©2009 Brightwave Media Ltd.",
            "Copyright ©2009 Brightwave Media Ltd.",
            "Copyright ©2009 Brightwave Media Ltd.",
            "Copyright ©2009 Brightwave Media Ltd.",
            "Copyright ©2009 Brightwave Media Ltd.",
            "Copyright ©2009 Brightwave Media Ltd."
    	};
    
    /**
     * BitmapFont.wrap gives two characters a special meaning. A ^ starts a new line and ^^ leaves
     * an empty one. <b> and <b/> are removed from the line, and the text between them is drawn
     * twice in the highlight colour. None of the strings in this interface uses either, so a
     * translation that needs a literal caret or angle-bracket tag would not show it as typed.
     */
    static String[] rightsReserved = new String[] {
    	    "All Rights Reserved",
            "Tous droits réservés",
            "Alle Rechte vorbehalten",
            "Tutti i diritti riservati",
            "Todos os direitos reservados",
            "Todos los derechos reservados"
    	};
        
    /**
     * These long paragraphs rely on BitmapFont.wrap. A word wider than maxWidth gets hyphenated
     * across lines.
     */
    static String[] copyingNotice = new String[] {
    	    "Any copying, modification, distribution or public display of this software without the written consent of Brightwave Media Ltd. is strictly prohibited.",
            "Toute reproduction, modification, distribution ou diffusion publique de ce logiciel sans autorisation écrite de la part de Brightwave Media Ltd. est strictement interdite.",
            "Jede Vervielfältigung, Modifizierung, Verbreitung oder öffentliche Aufführung dieser Software ohne schriftliche Genehmigung der Brightwave Media Ltd. ist streng verboten.",
            "È severamente proibita qualunque riproduzione, modifica, distribuzione o diffusione pubblica di questo software senza autorizzazione scritta di Brightwave Media Ltd. ",
            "Toda e qualquer cópia, modificação, distribuição ou exibição pública deste programa, sem o prévio consentimento por escrito da Brightwave Media Ltd., é estritamente proibida.",
           "Se encuentra estrictamente prohibido copiar, modificar, distribuir o exhibir en público este software sin el consentimiento escrito de Brightwave Media Ltd."
    	};
    
    /**
     * Doubled spaces inside a sentence stay in the output. wrap trims spaces only at the start of
     * a line.
     */
    static String[] warrantyNotice = new String[] {
    	    "This software is provided without warranty of any kind. Brightwave Media Limited will not be liable for any consequential or incidental damages relating to your use of this software.",
            "Ce logiciel est fourni sans garantie d\u2019aucune sorte. Brightwave Media Limited ne pourra être tenu pour responsable d\u2019aucun dommage accidentel ou consécutif  à l\u2019utilisation de ce logiciel.",
            "Auf diese Software gibt es keinerlei Garantie. Brightwave Media Limited übernimmt keine Haftung für eventuelle  Folgeschäden oder Nebenwirkungen, die mit der Nutzung dieser Software in Verbindung stehen.",
            "Questo programma viene fornito senza alcuna garanzia. Brightwave Media Limited non si assume alcuna responsabilità per danni conseguenti o incidentali  relativi all'uso di questo programma.",
            "Este programa é fornecido sem nenhum tipo de garantia. A Brightwave Media Limitada não se responsabiliza por nenhum dano consecutivo ou acidental relacionado ao uso deste programa.",
            "Este software se suministra sin garantía de ningún tipo. Brightwave Media Limited no será responsable por ningún daño consecuente o incidental que resulte o relacionado con el uso de este software."
    	};
    
    /**
     * The trailing comma is legal in a Java array initializer and adds no element, so the length
     * stays six.
     */
    static String[] companyName = new String[] {
    	    "Brightwave Media",
            "Brightwave Media",
            "Brightwave Media",
            "Brightwave Media",
            "Brightwave Media",
            "Brightwave Media",
    	};
    /**
     * Again, the trailing comma leaves the array at six entries.
     */
    static String[] companyWebsite = new String[] {
    	    "www.brightwave.example",
            "www.brightwave.example",
            "www.brightwave.example",
            "www.brightwave.example",
            "www.brightwave.example",
            "www.brightwave.example",
    	};
    /**
     * The escaped right single quotation marks in the French entries, and the no-break space in
     * disclaimerTitle, are turned into single characters when the Java source is read. It is those
     * characters, not backslash sequences, that must be in every font's charset. This table also
     * carries the widest range of accented letters, such as ã, ç, ê, ö, ü, à, è, í, ó and ú. Every
     * one of them must be present in all four fonts.
     */
    static String[] companyDescription = new String[] {
    	    "Brightwave Media Limited (ASX:BWX), an Australian publicly listed company, is a global mobile content and entertainment provider. Brightwave Media aggregates, develops and distributes a diverse range of mobile content and entertainment including music, games, video, information services, graphics and applications.",
            "Brightwave Media Limited (ASX BWX) est une société australienne cotée en bourse, spécialisée dans les divertissements et la fourniture de contenu mobile.  Brightwave Media rassemble, développe et distribue une grande variété de contenu mobile et de divertissement avec de la musique, des jeux, des vidéos, des services d\u2019information, des graphiques et d\u2019autres applications.",
            "Brightwave Media Limited (ASX:BWX) ist eine börsennotierte australische Aktiengesellschaft und globaler Inhalts- und Unterhaltungsanbieter für Mobiltelefonie. Brightwave Media aggregiert, entwickelt und vertreibt ein breites Spektrum von Artikeln wie Musik, Spiele, Videos, Informationsdienste, Bilder und Anwendungen.",
            "Brightwave Media Limited (ASX:BWX), azienda australiana quotata in borsa, è un fornitore mondiale di contenuti e intrattenimento per cellulari. Brightwave Media riunisce, sviluppa e distribuisce una vasta gamma di contenuti e intrattenimento per  cellulari che comprende musica, giochi, video, servizi di informazione, grafica e applicazioni.",
            "Brightwave Media Limited (ASX:BWX), uma empresa australiana de capital aberto, é uma fornecedora mundial de conteúdo e entretenimento para telefone celulares. A Brightwave Media agrega, desenvolve e distribui um variada gama de conteúdo e entretenimento para telefones celulares, incluindo músicas, jogos, vídeos, serviços de informação, gráficos e aplicativos.",
            "Brightwave Media Limited (ASX:BWX), una compañía australiana que cotiza en bolsa, es un proveedor de contenido y entretenimiento para celulares a nivel mundial. Brightwave Media acumula, desarrolla y distribuye una gama diversa de contenidos y entretenimientos para celulares incluso música, juegos, videos, servicios de información, gráficos y aplicaciones."
    	};
}
