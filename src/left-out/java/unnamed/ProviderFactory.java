/*
 * Provider that builds a new object on every get() call, choosing one of four kinds by variant.
 * Each kind is built from the results of the three wrapped providers, always requested in the
 * order up, inflater, repository, so each call asks each of them once. Variants 1 and 2 then
 * attach a cl, built from a tag and the new object itself, before returning it.
 */
package unnamed;

import android.view.LayoutInflater;

public final class ProviderFactory implements fm4 {
    public final int variant;
    /**
     * Stored as im4 although passed in as fm4 or jr2; get() casts the results back.
     */
    public final im4 upProvider;
    public final im4 inflaterProvider;
    public final im4 repoProvider;

    public ProviderFactory(fm4 upProvider, fm4 inflaterProvider, jr2 repoProvider, int variant) {
        this.variant = variant;
        this.upProvider = upProvider;
        this.inflaterProvider = inflaterProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public final Object get() {
        // Variant 0 builds an a00, 1 an xd0, 2 an no3, and any other value a jo2.
        return switch (this.variant) {
            case 0 -> {
                up2 up = (up2) this.upProvider.get();
                LayoutInflater inflater = (LayoutInflater) this.inflaterProvider.get();
                tp2 repo = (tp2) this.repoProvider.get();
                yield new a00(up, inflater, repo);
            }
            case 1 -> {
                up2 up = (up2) this.upProvider.get();
                LayoutInflater inflater = (LayoutInflater) this.inflaterProvider.get();
                tp2 repo = (tp2) this.repoProvider.get();
                xd0 note = new xd0(up, inflater, repo);
                // The cl needs the finished xd0, so it is attached after construction. The tag is
                // 2 here and 4 for no3.
                note.n = new cl(2, note);
                yield note;
            }
            case 2 -> {
                up2 up = (up2) this.upProvider.get();
                LayoutInflater inflater = (LayoutInflater) this.inflaterProvider.get();
                tp2 repo = (tp2) this.repoProvider.get();
                no3 task = new no3(up, inflater, repo);
                task.m = new cl(4, task);
                yield task;
            }
            default -> {
                up2 up = (up2) this.upProvider.get();
                // These casts match the constructor's fm4 and jr2 parameter types, so they hold
                // for every object made through that constructor.
                LayoutInflater inflater = (LayoutInflater) ((fm4) this.inflaterProvider).get();
                tp2 repo = (tp2) ((jr2) this.repoProvider).get();
                yield new jo2(up, inflater, repo);
            }
        };
    }
}
