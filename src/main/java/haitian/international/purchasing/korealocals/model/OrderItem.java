/*
 * Holds one order as public fields. The shorter constructor delegates to the full one with accept
 * set to 0, so both constructors fill every field.
 */
package haitian.international.purchasing.korealocals.model;

import java.io.Serializable;

/** An order in the buyer's or seller's order list. Passed as the "order" extra, hence Serializable. */
public class OrderItem implements Serializable {
	/**
	 * A fixed serialVersionUID lets an order serialized into an extra be read back after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	public String orderNo;
	/** The product picture ("pic"). */
	public String avatar;
	/** The product name ("name"). */
	public String content;
	public double price;
	/** The order state ("states"). */
	public int status;
	/** Whether the seller accepted the order ("accept"). */
	public int accept;
	public int productId;
	public String sellId;
	public int zflag;

	public OrderItem(String orderNo, String avatar, String content, double price, int status,
			int productId, String sellId, int zflag) {
		// Passes 0 for accept, the same value an unset int field would hold.
		this(orderNo, avatar, content, price, status, 0, productId, sellId, zflag);
	}

	public OrderItem(String orderNo, String avatar, String content, double price, int status,
			int accept, int productId, String sellId, int zflag) {
		this.orderNo = orderNo;
		this.avatar = avatar;
		this.content = content;
		this.price = price;
		this.status = status;
		this.accept = accept;
		this.productId = productId;
		this.sellId = sellId;
		this.zflag = zflag;
	}

	public String getOrderNo() {
		return orderNo;
	}
}
