/*
 * Supplies the list of required converter classes, which is always an empty, immutable list.
 */
package app.data.device.converters;

import java.util.Collections;
import java.util.List;

public final class ConvertersProviderImpl implements DeviceListener {

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

}
