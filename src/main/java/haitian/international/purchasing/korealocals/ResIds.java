package haitian.international.purchasing.korealocals;

/**
 * Holds no members.
 */
public final class ResIds {
}
