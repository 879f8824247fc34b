package haitian.international.purchasing.imageloader;

import haitian.international.purchasing.korealocals.model.RecordItem;

import java.util.Comparator;

public class DescendingComparator implements Comparator{

    public int compareItems(RecordItem thisVal, RecordItem anotherVal) {
        // Arguments are swapped, so items with larger sortKey values sort first.
        return anotherVal.sortKey.compareTo(thisVal.sortKey);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        RecordItem v1 = (RecordItem)lhs;
        RecordItem v2 = (RecordItem)rhs;
        return compareItems(v1, v2);
    }
}
