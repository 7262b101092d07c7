/**
 * Routes a main-menu choice to the next screen by building a new menu model or screen and passing
 * it to canvas.setScreen. Labels are Russian when language is "ru" and English otherwise. For
 * index 0, a running level screen offers new game or continue. Otherwise highestWorld 1 starts
 * level 1 at the current difficulty, and 2–6 list one ten-level range per world reached, so 3
 * gives "1 10", "11 20", "21 30". Index 1 opens settings (actions 5, 6, 7), 2 opens help text, 3
 * builds a fresh high-score screen, and 4 opens the exit prompt. Screens 176 px wide or more get
 * an image header instead of a text title.
 */
public class MainMenu extends MenuModel {
	
	public MainMenu(String[] labels, int[] actions) {
		super(labels, actions);
	}

	public void select(int index) {
		SelectionScreen sc;
		switch (index) {
			case 0:
				LevelMenu menu = new LevelMenu(new String[] {"1 10", "11 20"}, new int[] {-1, -1});
				if (SnowyAdventures.levelScreen.running){
					SelectionMenu lev;
					if(SnowyAdventures.language.compareTo("ru")==0)
						lev = new SelectionMenu(new String[] {"новая", "продолжить"}, new int[] {-1, -1});
					else
						lev = new SelectionMenu(new String[] {"new game", "continue"}, new int[] {-1, -1});
					sc = new SelectionScreen(SnowyAdventures.menuScreen, lev);
					SnowyAdventures.canvas.setScreen(sc);
				}else{
					switch (SnowyAdventures.highestWorld) {
				case 1:
					SnowyAdventures.canvas.setScreen(SnowyAdventures.levelScreen);
				    SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty,1);
				return;
				case 2:
					menu = new LevelMenu(new String[] {"1 10", "11 20"}, new int[] {-1, -1});
				break;
				case 3:
					menu = new LevelMenu(new String[] {"1 10", "11 20", "21 30"}, new int[] {-1, -1, -1});
				break;
				case 4:
					menu = new LevelMenu(new String[] {"1 10", "11 20", "21 30", "31 40"}, new int[] {-1, -1, -1, -1});
				break;
				case 5:
					menu = new LevelMenu(new String[] {"1 10", "11 20", "21 30", "31 40", "41 50"}, new int[] {-1, -1, -1, -1, -1});
				break;
				case 6:
					menu = new LevelMenu(new String[] {"1 10", "11 20", "21 30", "31 40", "41 50", "51 60"}, new int[] {-1, -1, -1, -1, -1, -1});
				break;
			}
				sc = new SelectionScreen(SnowyAdventures.menuScreen, menu);
				SnowyAdventures.canvas.setScreen(sc);
				}
				break;
			case 1:
				SettingsMenu optionsMenu;
				if(SnowyAdventures.language.compareTo("ru")==0)
					optionsMenu = new SettingsMenu(new String[] { "музыка", "сложность", "язык"}, new int[] {5, 6, 7});
				else
					optionsMenu = new SettingsMenu(new String[] { "mysic", "difficulty", "language"}, new int[] {5, 6, 7});
				sc = new SelectionScreen(SnowyAdventures.menuScreen, optionsMenu);
				SnowyAdventures.canvas.setScreen(sc);
				break;
			case 2:
				if(GameCanvas.WIDTH>=176){
					MenuScreen help;
					if(SnowyAdventures.language.compareTo("ru")==0)
						help=new MenuScreen(SnowyAdventures.menuScreen,3,"/help_ru.txt");
					else
						help=new MenuScreen(SnowyAdventures.menuScreen,3,"/help_en.txt");
					SnowyAdventures.canvas.setScreen(help);
				}else{
				    MenuScreen help;
				if(SnowyAdventures.language.compareTo("ru")==0)
					help=new MenuScreen(SnowyAdventures.menuScreen,"помощь","/help_ru.txt");
				else
					help=new MenuScreen(SnowyAdventures.menuScreen,"help","/help_en.txt");
				SnowyAdventures.canvas.setScreen(help);
				}
				break;
			case 3:
				SnowyAdventures.highScores=new HighScoreScreen(null);
				SnowyAdventures.canvas.setScreen(SnowyAdventures.highScores);
				break;
			case 4:
				
				if(GameCanvas.WIDTH>=176){
					MenuScreen exit=new MenuScreen(SnowyAdventures.menuScreen,4,1);
					SnowyAdventures.canvas.setScreen(exit);
				}
	   else{
				    MenuScreen exit;
					if(SnowyAdventures.language.compareTo("ru")==0)
						exit=new MenuScreen(SnowyAdventures.menuScreen,"выход",1);
					else
						exit=new MenuScreen(SnowyAdventures.menuScreen,"exit",1);
					SnowyAdventures.canvas.setScreen(exit);
				}
				break;
		}
	}

		
}
