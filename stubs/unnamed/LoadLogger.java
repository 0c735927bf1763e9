// Stand-in for ReLinker's Logger.
package unnamed;

public interface LoadLogger {
    void log(String format, Object[] args);
}
