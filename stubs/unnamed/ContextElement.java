// Stand-in for the Kotlin standard library's CoroutineContext.Element.
package unnamed;

public interface ContextElement {}
