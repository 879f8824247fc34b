/*
 * Holds the subject, description and amount of one payment, set once by the constructor and read
 * as public fields.
 */
package haitian.international.purchasing.korealocals.model;

/** What an order pays for: subject, description and amount. */
public class PayItem {
	public String subject;
	public String body;
	public double price;

	public PayItem(String subject, String body, double price) {
		this.subject = subject;
		this.body = body;
		this.price = price;
	}
}
