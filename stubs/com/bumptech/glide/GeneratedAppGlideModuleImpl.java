// Stands in for the class Glide's annotation processor generates from the app's AppGlideModule (the module
// class is not in the tree): it makes Glide.with(...) return the app's RequestManager,
// com.ralrobex.toolset.image.PaperDialogHelper, which GlideUtils casts to.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.ralrobex.toolset.image.PaperDialogHelper;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return PaperDialogHelper::new;
    }
}
