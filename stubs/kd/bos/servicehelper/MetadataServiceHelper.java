// Stand-in for the platform's metadata service: an entity type is just its name.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

    public static MainEntityType getDataEntityType(String name) {
        return new MainEntityType(name);
    }
}
