/*
 * Stand-in for the phone's in-app payment service: no billing service is rebuilt here. It
 * answers every purchase unpaid; only a test's own call to setPaid makes it pay.
 */
package payment;

public final class PaymentService
{

	private static boolean paid;

	public static boolean buy(String item)
	{
		System.out.println((new StringBuffer()).append("PAYMENT STAND-IN ::: ").append(item).append(paid ? " paid" : " unpaid").toString());
		return paid;
	}

	public static void setPaid(boolean answer)
	{
		paid = answer;
	}

}
