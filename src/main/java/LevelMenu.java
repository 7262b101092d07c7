/**
 * The Class LevelMenu.
 */
public class LevelMenu extends MenuModel {
    
    /**
     * Menu Constructor.
     * @param menuItems the menu items
     * @param values the menu values
     */
    public LevelMenu(String[] menuItems, int[] values) {
        super(menuItems, values);
    }
    
    /* (non-Javadoc)
     * @see MenuModel#select(int)
     */
    public void select(int selected) {
        // The screen switches for any index; one outside 0 to 5 starts no level.
        SnowyAdventures.canvas.setScreen(SnowyAdventures.levelScreen);
        // Item i starts level 10*i+1 at the current difficulty, e.g. item 3 starts level 31.
        switch(selected) {
        case 0:
            SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 1);
            break;
        case 1:
            // Jump to level 11
            SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 11);
            break;
        case 2:
            // Jump to level 21
            SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 21);
            break;
        case 3:
            // Jump to level 31
            SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 31);
            break;
        case 4:
            // Jump to level 41
            SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 41);
            break;
        case 5:
            // Jump to level 51
            SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 51);
            break;
        }
    }
}
