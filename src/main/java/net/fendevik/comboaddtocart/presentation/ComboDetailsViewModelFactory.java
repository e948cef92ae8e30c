/*
 * Builds a ComboDetailsViewModel from its five dependencies. newInstance passes the combo details
 * use case, the cart use case, the session, the number formatter and the locale utility to the
 * constructor in that order. Each call returns a fresh instance, and nothing is cached or checked
 * for null.
 */
package net.fendevik.comboaddtocart.presentation;

import dagger.internal.Factory;

import net.fendevik.addtocart.domain.usecases.ItemCartUseCase;
import net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter;
import net.fendevik.comboaddtocart.domain.usecase.ComboDetailsUseCase;
import net.fendevik.core.shareddomain.model.SessionV2;
import net.fendevik.core.util.LocaleUtil;

public abstract class ComboDetailsViewModelFactory implements Factory {
  public static ComboDetailsViewModel newInstance(
      ComboDetailsUseCase comboDetailsUseCase,
      ItemCartUseCase cartUseCase,
      SessionV2 sessionV2,
      ArabicNumberFormatter arabicNumberFormatter,
      LocaleUtil localeUtil) {
    // The constructor's parameters must keep this order.
    return new ComboDetailsViewModel(
        comboDetailsUseCase,
        cartUseCase,
        sessionV2,
        arabicNumberFormatter,
        localeUtil);
  }
}
