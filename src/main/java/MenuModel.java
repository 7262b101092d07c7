public abstract class MenuModel
{

	public MenuModel(String labels[], int values[])
	{
		setItems(labels, values);
	}

	private void setItems(String labels[], int values[])
	{
		// The caller's arrays are kept by reference, so later changes to them show up in the menu.
		this.labels = labels;
		this.values = values;
	}

	public abstract void select(int i);

	// Number of items, or -1 when labels and values differ in length
	public int size()
	{
		// Either array missing counts as an empty menu.
		if(labels == null || values == null)
			return 0;
		if(labels.length == values.length)
			return labels.length;
		else
			return -1;
	}

	public String labels[];
	public int values[];
}
