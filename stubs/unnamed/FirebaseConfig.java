// Stand-in for Firebase's FirebaseOptions.
package unnamed;

public final class FirebaseConfig {
    public final String applicationId;
    public final String apiKey;
    public final String gcmSenderId;
    public final String projectId;

    public FirebaseConfig(String applicationId, String apiKey, String databaseUrl, String gaTrackingId,
            String gcmSenderId, String storageBucket, String otherId, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
    }
}
