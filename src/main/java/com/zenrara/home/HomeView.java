/*
 * Declares the callbacks that a home screen exposes to whatever drives it: loading, refresh and
 * progress state, and the empty, error, no-internet and authentication-error displays. It also
 * covers titles, messages and banners, plus navigation back, to login, and to a branch, section,
 * category or product by id.
 */
package com.zenrara.home;

import com.zenrara.branches.domain.model.ProductType;
import com.zenrara.core.utilities.network.AuthenticationException;

import java.util.List;

public interface HomeView {
    void setRefreshing(boolean isRefreshing);
    void onLoading();
    void hideProgress();
    void reloadData();
    void hideContent();
    void showEmpty();
    void refresh();
    void showError();
    void showTitle(String title);
    void showMessage(String title, String message);
    void navigateBack();
    void openBranch(long branchId);
    void openSection(long sectionId, String sectionName);
    void openCategory(long categoryId, String categoryName);
    void openProduct(long productId);

    /**
     * Unlike openProduct, this also passes the product's name and its ProductType.
     */
    void openProductDetails(long productId, String productName, ProductType productType);

    void navigateLogin();
    void showNoInternet();
    void showAuthError(AuthenticationException exception);
    void showBanners(List<Object> list);
}
