// XVideos and XNXX: posts {title, thumb, high, low}, the arguments of the page's html5player set
// calls (setVideoTitle, setThumbUrl169, setVideoUrlHigh, setVideoUrlLow).
(function () {
    var text = '';
    var scripts = document.querySelectorAll('script');
    for (var i = 0; i < scripts.length; i++) {
        text += scripts[i].textContent + '\n';
    }
    function call(name) {
        var match = text.match(new RegExp(name + "\\('([^']*)'\\)"));
        return match ? match[1] : '';
    }
    window.sendMessage.getVideos(JSON.stringify({
        title: call('setVideoTitle'),
        thumb: call('setThumbUrl169'),
        high: call('setVideoUrlHigh'),
        low: call('setVideoUrlLow')
    }));
})();
