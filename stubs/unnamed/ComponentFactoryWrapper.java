// Stand-in for Firebase's tracing component factory: creates through the component's factory in a trace section.
package unnamed;

import android.os.Trace;

public final class ComponentFactoryWrapper implements InstanceFactory {
    public final String name;
    public final RegistrarComponent component;

    public ComponentFactoryWrapper(int kind, String name, RegistrarComponent component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentLookup lookup) {
        Trace.beginSection(name);
        try {
            return component.factory.create(lookup);
        } finally {
            Trace.endSection();
        }
    }
}
