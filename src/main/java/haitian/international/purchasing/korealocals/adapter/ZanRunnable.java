/*
 * Worker-thread body for a like click: it sends the adapter's current requestUrl and then clears
 * busy so new clicks are accepted.
 */
package haitian.international.purchasing.korealocals.adapter;

class ZanRunnable implements Runnable {
	final ProductAdapter owner;

	ZanRunnable(ProductAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.sendZanRequest(this.owner.requestUrl);
		this.owner.busy = false;
	}
}
