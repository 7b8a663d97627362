package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicsSubscriber;

/**
 * The app's topic subscription (merged lambda kind 27): subscribes this device to the topic the
 * announcement pushes are sent to.
 */
public final class TokenSuccessHandler implements SuccessContinuation<TopicsSubscriber, Void> {
    public static final String TOPIC = "announcements";

    public TokenSuccessHandler(byte kind) {
    }

    @Override
    public Task<Void> then(TopicsSubscriber subscriber) {
        return subscriber.subscribeToTopic(TOPIC);
    }
}
