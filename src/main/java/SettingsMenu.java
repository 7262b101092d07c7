public class SettingsMenu extends MenuModel {

    public SettingsMenu(String[] labels, int[] ids) {
        super(labels, ids);
    }

    public void select(int index) {
        MenuScreen temp;
        switch (index) {
            case 0:
                //mysic
                if (SnowyAdventures.locale.compareTo("ru") == 0) {
                    temp = new MenuScreen(SnowyAdventures.component, "музыка", 2);
                } else {
                    temp = new MenuScreen(SnowyAdventures.component, "mysic", 2);
                }
                SnowyAdventures.canvas.setScreen(temp);
                break;
            case 1:
                //difficulty
                if (SnowyAdventures.locale.compareTo("ru") == 0) {
                    temp = new MenuScreen(SnowyAdventures.component, "сложность", 4);
                } else {
                    temp = new MenuScreen(SnowyAdventures.component, "difficulty", 4);
                }
                SnowyAdventures.canvas.setScreen(temp);
                break;
            case 2:
                //language
                if (SnowyAdventures.locale.compareTo("ru") == 0) {
                    temp = new MenuScreen(SnowyAdventures.component, "язык", 3);
                } else {
                    temp = new MenuScreen(SnowyAdventures.component, "language", 3);
                }

                SnowyAdventures.canvas.setScreen(temp);
                break;
            default:
                break;
        }

    }
}
