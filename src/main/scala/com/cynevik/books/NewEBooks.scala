/*
 * Scrapes two library new-ebook listing pages with one shared HtmlUnit client and turns each into
 * an RSS Feed of Items. Both methods fetch their page on every call, select title and author divs
 * by class, pair them by position and prefix each relative link with the site base. The object
 * body sets the client options when the object is first used, before either method runs.
 */
package com.cynevik.books

import com.cynevik.rss.{Feed, Item}
import com.gargoylesoftware.htmlunit._
import com.gargoylesoftware.htmlunit.html.{HtmlPage, HtmlDivision}

object NewEBooks {
   lazy val webClient: WebClient = new WebClient()

   lazy val opts: WebClientOptions = webClient.getOptions
   // Only the static markup is scraped, so styling and scripts are not needed
   opts.setCssEnabled(false)
   opts.setJavaScriptEnabled(false)

   def delco: Feed = {
      val delcoBase: String = "http://digitallibrary.delcolibraries.org/155F5355-B742-4A26-A09C-1B15B98DFDB8/10/50/en/"
      val delcoNewBookUrl: String = delcoBase + "BANGSearch.dll?Type=ContentList&ID=118369&PerPage=20"

      // A new request is made on every call, because delco is a def, not a cached value.
      val delcoPage = webClient.getPage[HtmlPage](delcoNewBookUrl)
      val titles = delcoPage.getByXPath("//div[@class='trunc-title-line']").toArray
      val authors = delcoPage.getByXPath("//div[@class='trunc-author-line']").toArray
      // Authors are read by title index, so the page must have at least as many author divs as
      // title divs, in the same order; no titles yields an empty feed.
      val books: IndexedSeq[Item] = for(i <- titles.indices) yield {
         val titleAnchor = titles(i).asInstanceOf[HtmlDivision].getFirstChild
         val author = authors(i).asInstanceOf[HtmlDivision]
         // The first child of each title div must carry both title and href attributes.
         val title = titleAnchor.getAttributes.getNamedItem("title").getNodeValue
         val author_name = author.getAttribute("title")
         val url = titleAnchor.getAttributes.getNamedItem("href").getNodeValue

         // A relative href such as a.htm becomes delcoBase + a.htm and fills both link fields of
         // the Item.
         Item(title, author_name, delcoBase + url, delcoBase + url)
      }

      Feed("delco", "Delco New ebooks", "Notification of new ebooks for Delaware County Library members", "http://feeds.example/rss/delco.xml", "http://feeds.example/rss/delco.xml", books)
   }

   def philly: Feed = {
      val phillyBase: String = "http://freelibrary.lib.overdrive.com/998FB4F5-4B35-4E71-91D3-B6D96A73F66E/10/50/en/"
      val phillyNewBookUrl: String = phillyBase + "BANGSearch.dll?Type=ContentList&ID=100884&PerPage=20"

      val phillyPage = webClient.getPage[HtmlPage](phillyNewBookUrl)
      val titles = phillyPage.getByXPath("//div[@class='trunc-title-line']").toArray
      val authors = phillyPage.getByXPath("//div[@class='trunc-author-line']").toArray
      // Same pairing and link rules as delco, with phillyBase as the prefix.
      val books: IndexedSeq[Item] = for(i <- titles.indices) yield {
         val titleAnchor = titles(i).asInstanceOf[HtmlDivision].getFirstChild
         val author = authors(i).asInstanceOf[HtmlDivision]
         val title = titleAnchor.getAttributes.getNamedItem("title").getNodeValue
         val author_name = author.getAttribute("title")
         val url = titleAnchor.getAttributes.getNamedItem("href").getNodeValue

         Item(title, author_name, phillyBase + url, phillyBase + url)
      }

      Feed("philly", "Philly New ebooks", "Notification of new ebooks for Free Library of Philadelphia members", "http://feeds.example/rss/philly.xml", "http://feeds.example/rss/philly.xml", books)
   }
}
