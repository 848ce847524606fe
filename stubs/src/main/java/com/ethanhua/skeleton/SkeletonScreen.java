// Stand-in for Skeleton's com.ethanhua.skeleton.SkeletonScreen (not served).
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    SkeletonScreen show();

    void hide();
}
