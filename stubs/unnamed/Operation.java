// Stand-in for the Kotlin standard library's fold operation (a Function2).
package unnamed;

public interface Operation {}
