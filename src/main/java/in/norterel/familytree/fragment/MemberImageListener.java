/*
 * Glide request listener that holds a HomeFragment reference. Both callbacks cast the untyped
 * model to String and the resource to GlideDrawable, then return false, which leaves Glide to
 * apply its normal handling of showing the image or the failure.
 */
package in.norterel.familytree.fragment;

class MemberImageListener
    implements com.bumptech.glide.request.RequestListener {

    final HomeFragment fragment;

    MemberImageListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    public boolean onTypedResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onException(Exception exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // A model that is not a String would make this cast throw ClassCastException.
        return onTypedLoadFailed(exception, (String) model, target, isFirstResource);
    }

    public boolean onTypedLoadFailed(Exception exception, String model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return onTypedResourceReady((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
    }
}
