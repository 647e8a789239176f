package slotmachine;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Runs the MIDlet in MicroEmulator headless, as the phone starts it, and plays it through the
 * canvas's own key and pointer handlers. Taps and screens are for a 240 x 320 screen.
 */
final class Phone
{

	static SlotMachineMania midlet;
	static SlotCanvas canvas;
	// the addresses the MIDlet handed to platformRequest, as the emulator reports them
	static final Vector requests = new Vector();

	static void start() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "slotmachine.SlotMachineMania"});
		for(int i = 0; i < 200 && !(current() instanceof SlotCanvas); i++)
		{
			Thread.sleep(50);
		}
		canvas = (SlotCanvas) current();
		midlet = (SlotMachineMania) MIDletBridge.getCurrentMIDlet();
		Message.addListener(new MessageListener()
		{
			public void showMessage(int level, String title, String text, Throwable throwable)
			{
				requests.addElement(text);
			}
		});
	}

	/** Starts the MIDlet, then stops its timer so that tick() steps the game loop alone. */
	static void startStepped() throws Exception
	{
		start();
		((Timer) get("timer")).cancel();
		play();
	}

	/** Puts the game back as startApp leaves it, with the coins given, past the ready screen. */
	static void play() throws Exception
	{
		SlotCanvas.currentScreen = SlotCanvas.gameScreen;
		canvas.reset();
		tick(11);
		tap(120, 160);
	}

	static Displayable current()
	{
		MIDlet current = MIDletBridge.getCurrentMIDlet();
		return current == null ? null : Display.getDisplay(current).getCurrent();
	}

	static Object get(String name) throws Exception
	{
		return get(canvas, name);
	}

	static Object get(SlotCanvas target, String name) throws Exception
	{
		Field field = SlotCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static int number(String name) throws Exception
	{
		return ((Integer) get(name)).intValue();
	}

	static boolean flag(String name) throws Exception
	{
		return ((Boolean) get(name)).booleanValue();
	}

	static void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	static void key(int keycode)
	{
		canvas.keyPressed(keycode);
		canvas.keyReleased(keycode);
	}

	/** One frame of the game loop; returns what it painted. */
	static Image tick()
	{
		Image image = Image.createImage(240, 320);
		canvas.paint(image.getGraphics());
		return image;
	}

	static void tick(int frames)
	{
		for(int i = 0; i < frames; i++)
		{
			tick();
		}
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** Waits for the emulator's report of a platformRequest. */
	static String request() throws Exception
	{
		for(int i = 0; i < 100 && requests.isEmpty(); i++)
		{
			Thread.sleep(20);
		}
		String text = requests.isEmpty() ? "" : (String) requests.firstElement();
		requests.removeAllElements();
		return text;
	}

}
