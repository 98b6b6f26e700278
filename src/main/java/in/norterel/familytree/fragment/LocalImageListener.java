package in.norterel.familytree.fragment;

/**
 * Both callbacks return false and do nothing else. The task reference is held but not read.
 */
class LocalImageListener
    implements com.a.a.h.e {

    final LocalMemberTask task;

    LocalImageListener(LocalMemberTask localMemberTask) {
        task = localMemberTask;
    }

    public boolean onTypedResourceReady(com.a.a.d.d.b.b resource, String model, com.a.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Exception exception, Object model, com.a.a.h.b.k target, boolean isFirstResource) {
        // The model is cast to String, so a model of any other type throws ClassCastException.
        return onTypedLoadFailed(exception, (String) model, target, isFirstResource);
    }

    public boolean onTypedLoadFailed(Exception exception, String model, com.a.a.h.b.k target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, com.a.a.h.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The resource is cast to the typed form before delegating. Any other type throws.
        return onTypedResourceReady((com.a.a.d.d.b.b) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}
