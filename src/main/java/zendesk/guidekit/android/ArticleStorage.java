/*
 * Declares storage operations for articles. save and update take a numeric id, an ArticleQuery and
 * a kotlin Continuation, while delete and contains take a string id.
 */
package zendesk.guidekit.android;

import kotlin.coroutines.Continuation;

import zendesk.guidekit.android.model.ArticleQuery;

public interface ArticleStorage {
    Object deleteArticle(String id);

    Object saveArticle(long id, ArticleQuery articleQuery, Continuation continuation);

    Object updateArticle(long id, ArticleQuery articleQuery, Continuation continuation);

    boolean contains(String id);
}
