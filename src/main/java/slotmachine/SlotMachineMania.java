package slotmachine;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import payment.PaymentService;

public final class SlotMachineMania extends MIDlet
{

	public static int ScreenNo;
	private SlotCanvas canvas;

	public void startApp()
	{
		if(canvas == null)
		{
			ScreenSize.record();
			canvas = new SlotCanvas(this);
		}
		canvas.reset();
		setdisplay();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	public void back()
	{
		SlotCanvas.currentScreen = SlotCanvas.infoScreen;
	}

	public void setdisplay()
	{
		Display.getDisplay(this).setCurrent(canvas);
	}

	public void initPaymentAPI()
	{
		// A pending purchase is worth 250 coins, as SlotCanvas grants them at start. The Alert
		// goes back to the game canvas when it ends.
		if(PaymentService.buy("250 coins"))
		{
			canvas.addCredits(250);
			SlotCanvas.resetPurchase();
		} else
		{
			Alert alert = new Alert("Buy coins", "The purchase did not go through. No coins were added.", null, AlertType.INFO);
			alert.setTimeout(3000);
			Display.getDisplay(this).setCurrent(alert);
		}
	}

}
