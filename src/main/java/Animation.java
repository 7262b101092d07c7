import javax.microedition.lcdui.Graphics;

public interface Animation 
{
    int getWidth2();
    int getHeight3();
    void draw(Graphics g, int x, int y,int anchor);
}
