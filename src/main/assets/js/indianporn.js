// Indian-porn.pro: posts the page address; FetchIndianPorn fetches the page and reads its mp4 links.
(function () {
    window.sendMessage.getVideos(location.href);
})();
