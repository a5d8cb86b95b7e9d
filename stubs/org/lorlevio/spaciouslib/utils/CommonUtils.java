// spaciouslib replacement.
package org.lorlevio.spaciouslib.utils;

import java.util.List;

public class CommonUtils {
    public static <T> List<T> getPageItems(List<T> items, int page, int perPage) {
        return items.subList(Math.min(page * perPage, items.size()), Math.min((page + 1) * perPage, items.size()));
    }
}
