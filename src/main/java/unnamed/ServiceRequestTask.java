package unnamed;

/**
 * Adds nothing to BaseServiceTask; it only passes the lifecycle host up.
 */
public final class ServiceRequestTask extends BaseServiceTask {
    public ServiceRequestTask(LifecycleHost lifecycleFragment) {
        super(lifecycleFragment);
    }
}
