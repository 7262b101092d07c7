/**
 * Options submenu: selecting entry 0, 1 or 2 builds a MenuScreen for music, difficulty or language
 * under SnowyAdventures.menuScreen, passing 2, 4 or 3 as its third argument, and shows it through
 * the canvas. The title is the Russian one when the language code is exactly "ru" and the English
 * one otherwise; any other index does nothing.
 */
public class SettingsMenu extends MenuModel {

    public SettingsMenu(String[] labels, int[] ids) {
        super(labels, ids);
    }

    public void select(int index) {
        MenuScreen temp;
        switch (index) {
            case 0:
                //mysic
                if (SnowyAdventures.language.compareTo("ru") == 0) {
                    temp = new MenuScreen(SnowyAdventures.menuScreen, "музыка", 2);
                } else {
                    temp = new MenuScreen(SnowyAdventures.menuScreen, "mysic", 2);
                }
                SnowyAdventures.canvas.setScreen(temp);
                break;
            case 1:
                //difficulty
                if (SnowyAdventures.language.compareTo("ru") == 0) {
                    temp = new MenuScreen(SnowyAdventures.menuScreen, "сложность", 4);
                } else {
                    temp = new MenuScreen(SnowyAdventures.menuScreen, "difficulty", 4);
                }
                SnowyAdventures.canvas.setScreen(temp);
                break;
            case 2:
                //language
                if (SnowyAdventures.language.compareTo("ru") == 0) {
                    temp = new MenuScreen(SnowyAdventures.menuScreen, "язык", 3);
                } else {
                    temp = new MenuScreen(SnowyAdventures.menuScreen, "language", 3);
                }

                SnowyAdventures.canvas.setScreen(temp);
                break;
            default:
                break;
        }

    }
}
