package com.cynevik.rss

/**
 * A named feed of items, with its title, description, link and the link to the feed itself.
 */
case class Feed(name: String, title: String, description: String, link: String, selfLink: String, items: Seq[Item])
