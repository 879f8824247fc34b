/*
 * Pairs each membership period on sale with its VIP and V-certification product ids by position:
 * index i of all three arrays describes the same period, so the arrays must stay the same length.
 */
package haitian.international.purchasing.korealocals.common;

/**
 * The membership periods on sale and, per period, the backend product id of VIP and of V-certification.
 * The prices belong to the backend (act=getjiage).
 */
public class PriceTable {

	public static String[] periodNames = { "一个月", "三个月", "六个月", "一年" };

	public static int[] vipProductIds = { 101, 102, 103, 104 };

	public static int[] vCertProductIds = { 201, 202, 203, 204 };
}
