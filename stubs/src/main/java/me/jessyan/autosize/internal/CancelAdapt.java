// Stand-in for AndroidAutoSize's CancelAdapt marker (me.jessyan:autosize, JitPack, not served): an
// activity implementing it opts out of density adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
