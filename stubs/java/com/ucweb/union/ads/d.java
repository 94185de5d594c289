// Stand-in for the ad SDK's request, which can't be had here: names the ad slot.
// Built as d.a().a(slot).a().
package com.ucweb.union.ads;

public class d {

    final String slot;

    private d(String slot) {
        this.slot = slot;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {

        private String slot;

        public Builder a(String slot) {
            this.slot = slot;
            return this;
        }

        public d a() {
            return new d(slot);
        }
    }
}
