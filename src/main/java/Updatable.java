/**
 * Base class whose update method does nothing until a subclass overrides it.
 */
public class Updatable
{
    public void update()
    {
    }

    public Updatable()
    {
    }
}
