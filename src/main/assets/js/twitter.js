// Twitter timeline: posts the address of the first tweet on screen that holds a video; FetchTwitter
// reads its media through the tweet API. The page's scroll offset goes to sendMessage.onScroll.
(function () {
    window.onscroll = function () {
        window.sendMessage.onScroll(Math.round(window.scrollY));
    };
    var articles = document.querySelectorAll('article');
    var url = '';
    for (var i = 0; i < articles.length; i++) {
        var rect = articles[i].getBoundingClientRect();
        var link = articles[i].querySelector('a[href*="/status/"]');
        if (link && articles[i].querySelector('video') && rect.bottom > 0 && rect.top < window.innerHeight) {
            url = link.href;
            break;
        }
    }
    window.sendMessage.getVideos(url);
})();
