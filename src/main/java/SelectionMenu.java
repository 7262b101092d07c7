/**
 * Menu model whose select acts on two choices: index 0 opens a level-range menu sized to the
 * highest world reached, and index 1 restarts the current level. When the highest world is 0 or 1,
 * level 1 starts at once at the current difficulty.
 */
public class SelectionMenu extends MenuModel
{

	public SelectionMenu(String labels[], int values[])
	{
		super(labels, values);
	}

	public void select(int selection)
	{
		SelectionScreen selectScreen = null;
		LevelMenu menu = null;
		switch(selection)
		{
		case 0:
			menu = new LevelMenu(new String[] {
			"1 10", "11 20"
		}, new int[] {
			-1, -1
		});
			// Worlds 2 to 6 get one range label per world, each covering ten levels; any other
			// value keeps the two-range menu built above.
			switch(SnowyAdventures.highestWorld)
			{
			case 0:
			case 1:
				SnowyAdventures.canvas.setScreen(SnowyAdventures.levelScreen);
				SnowyAdventures.levelScreen.startLevel(SnowyAdventures.difficulty, 1);
				return;

			case 2:
				menu = new LevelMenu(new String[] {
					"1 10", "11 20"
				}, new int[] {
					-1, -1
				});
				break;

			case 3:
				menu = new LevelMenu(new String[] {
					"1 10", "11 20", "21 30"
				}, new int[] {
					-1, -1, -1
				});
				break;

			case 4:
				menu = new LevelMenu(new String[] {
					"1 10", "11 20", "21 30", "31 40"
				}, new int[] {
					-1, -1, -1, -1
				});
				break;

			case 5:
				menu = new LevelMenu(new String[] {
					"1 10", "11 20", "21 30", "31 40", "41 50"
				}, new int[] {
					-1, -1, -1, -1, -1
				});
				break;

			case 6:
				menu = new LevelMenu(new String[] {
					"1 10", "11 20", "21 30", "31 40", "41 50", "51 60"
				}, new int[] {
					-1, -1, -1, -1, -1, -1
				});
				break;
			}
			selectScreen = new SelectionScreen(SnowyAdventures.menuScreen, menu);
			SnowyAdventures.canvas.setScreen(selectScreen);
			break;

		case 1:
			SnowyAdventures.canvas.setScreen(SnowyAdventures.levelScreen);
			SnowyAdventures.levelScreen.restartLevel();
			break;
		}
	}
}
