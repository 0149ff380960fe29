// Instagram feed: posts the address of the post shown in the middle of the screen; FetchInstagram
// fetches and reads that post's page.
(function () {
    var middle = window.innerHeight / 2;
    var articles = document.querySelectorAll('article');
    var url = '';
    for (var i = 0; i < articles.length; i++) {
        var rect = articles[i].getBoundingClientRect();
        var link = articles[i].querySelector('a[href*="/p/"], a[href*="/reel/"], a[href*="/tv/"]');
        if (link && rect.top <= middle && rect.bottom >= middle) {
            url = link.href;
            break;
        }
    }
    window.sendMessage.getVideos(url);
})();
