// Stand-in for Firebase's tracing component factory: creates through the component's factory in a trace section.
package unnamed;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryWrapper implements ComponentFactory {
    public final String name;
    public final Component component;

    public ComponentFactoryWrapper(int kind, String name, Component component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer lookup) {
        Trace.beginSection(name);
        try {
            return component.factory.create(lookup);
        } finally {
            Trace.endSection();
        }
    }
}
