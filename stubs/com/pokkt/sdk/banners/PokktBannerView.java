/* Stand-in for the Pokkt SDK's banner view, which can't be had here: a plain View that knows when it is destroyed. */
package com.pokkt.sdk.banners;

import android.content.Context;
import android.view.View;

public class PokktBannerView extends View {
  public boolean destroyed;

  public PokktBannerView(Context context) {
    super(context);
  }
}
