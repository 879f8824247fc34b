/*
 * Callbacks paired around NotifiableViewFlipper's page changes. Each call passes the flipper, so
 * one listener can serve several flippers.
 */
package haitian.international.purchasing.korealocals.widget;

/**
 * Told by NotifiableViewFlipper before and after each showNext and showPrevious.
 */
public interface OnFlipListener {
	void beforeShowNext(NotifiableViewFlipper flipper);

	void afterShowNext(NotifiableViewFlipper flipper);

	void beforeShowPrevious(NotifiableViewFlipper flipper);

	void afterShowPrevious(NotifiableViewFlipper flipper);
}
